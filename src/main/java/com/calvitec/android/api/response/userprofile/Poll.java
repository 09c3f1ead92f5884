/*
 * Holds one poll as Gson fills it from JSON, keyed by each field's @SerializedName, and lets it
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * stay exact mirror images, because a Parcel carries no field names, only a sequence of values.
 * Each Integer goes out as a presence byte (0 for null, 1 otherwise), followed by the int only
 * when it is present. Each String is written directly. The platform rebuilds single instances and
 * arrays through CREATOR, which delegates to the protected constructor.
 */
package com.calvitec.android.api.response.userprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Poll implements Parcelable {

    @SerializedName("poll_id")
    @Expose
    private Integer pollId;
    @SerializedName("poll_que")
    @Expose
    private String pollQue;
    @SerializedName("poll_opt")
    @Expose
    private String pollOpt;
    @SerializedName("poll_from")
    @Expose
    private String pollFrom;
    @SerializedName("poll_to")
    @Expose
    private String pollTo;
    @SerializedName("totalVote")
    @Expose
    private Integer totalVote;
    @SerializedName("vote_opt1")
    @Expose
    private Integer voteOpt1;
    @SerializedName("vote_opt2")
    @Expose
    private Integer voteOpt2;
    @SerializedName("vote_opt3")
    @Expose
    private Integer voteOpt3;
    @SerializedName("user_vote")
    @Expose
    private Integer userVote;

    /**
     * Reads values in the same order writeToParcel writes them: pollId, the four strings,
     * totalVote, voteOpt1 to voteOpt3, then userVote. Reordering either side shifts every later
     * read onto the wrong bytes.
     */
    protected Poll(Parcel in) {
        // A 0 byte means the writer saw null and wrote no int after it. For example, pollId 7
        // arrives as byte 1 followed by int 7, while a null pollId arrives as a lone 0.
        if (in.readByte() == 0) {
            pollId = null;
        } else {
            pollId = in.readInt();
        }
        // Strings need no presence byte, because Parcel.readString restores a null that was
        // written with writeString.
        pollQue = in.readString();
        pollOpt = in.readString();
        pollFrom = in.readString();
        pollTo = in.readString();
        if (in.readByte() == 0) {
            totalVote = null;
        } else {
            totalVote = in.readInt();
        }
        if (in.readByte() == 0) {
            voteOpt1 = null;
        } else {
            voteOpt1 = in.readInt();
        }
        if (in.readByte() == 0) {
            voteOpt2 = null;
        } else {
            voteOpt2 = in.readInt();
        }
        if (in.readByte() == 0) {
            voteOpt3 = null;
        } else {
            voteOpt3 = in.readInt();
        }
        if (in.readByte() == 0) {
            userVote = null;
        } else {
            userVote = in.readInt();
        }
    }

    /**
     * Android looks up a static field with exactly this name to unparcel Poll objects, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<Poll> CREATOR = new Creator<Poll>() {
        @Override
        public Poll createFromParcel(Parcel in) {
            return new Poll(in);
        }

        @Override
        public Poll[] newArray(int size) {
            return new Poll[size];
        }
    };

    public Integer getPollId() {
        return pollId;
    }

    public void setPollId(Integer pollId) {
        this.pollId = pollId;
    }

    public String getPollQue() {
        return pollQue;
    }

    public void setPollQue(String pollQue) {
        this.pollQue = pollQue;
    }

    public String getPollOpt() {
        return pollOpt;
    }

    public void setPollOpt(String pollOpt) {
        this.pollOpt = pollOpt;
    }

    public String getPollFrom() {
        return pollFrom;
    }

    public void setPollFrom(String pollFrom) {
        this.pollFrom = pollFrom;
    }

    public String getPollTo() {
        return pollTo;
    }

    public void setPollTo(String pollTo) {
        this.pollTo = pollTo;
    }

    public Integer getTotalVote() {
        return totalVote;
    }

    public void setTotalVote(Integer totalVote) {
        this.totalVote = totalVote;
    }

    public Integer getVoteOpt1() {
        return voteOpt1;
    }

    public void setVoteOpt1(Integer voteOpt1) {
        this.voteOpt1 = voteOpt1;
    }

    public Integer getVoteOpt2() {
        return voteOpt2;
    }

    public void setVoteOpt2(Integer voteOpt2) {
        this.voteOpt2 = voteOpt2;
    }

    public Integer getVoteOpt3() {
        return voteOpt3;
    }

    public void setVoteOpt3(Integer voteOpt3) {
        this.voteOpt3 = voteOpt3;
    }

    public Integer getUserVote() {
        return userVote;
    }

    public void setUserVote(Integer userVote) {
        this.userVote = userVote;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the presence byte the constructor checks before reading an int. Calling writeInt
        // with a null Integer would fail on unboxing.
        if (pollId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pollId);
        }
        // These four string writes must keep the same order as the four readString calls in the
        // constructor.
        dest.writeString(pollQue);
        dest.writeString(pollOpt);
        dest.writeString(pollFrom);
        dest.writeString(pollTo);
        if (totalVote == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalVote);
        }
        if (voteOpt1 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(voteOpt1);
        }
        if (voteOpt2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(voteOpt2);
        }
        if (voteOpt3 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(voteOpt3);
        }
        if (userVote == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userVote);
        }
    }
}
