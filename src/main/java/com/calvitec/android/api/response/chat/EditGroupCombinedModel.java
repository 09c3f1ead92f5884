/*
 * Pairs two Gson JsonObject payloads, renameJson and imageJson, so both can be passed around as
 * one value; it has no serialization annotations and is not Parcelable.
 */
package com.calvitec.android.api.response.chat;

import com.google.gson.JsonObject;

public class EditGroupCombinedModel {

    private JsonObject renameJson;
    private JsonObject imageJson;

    public EditGroupCombinedModel(JsonObject renameJson, JsonObject imageJson) {
        this.renameJson = renameJson;
        this.imageJson = imageJson;
    }

    public JsonObject getRenameJson() {
        return renameJson;
    }

    public void setRenameJson(JsonObject renameJson) {
        this.renameJson = renameJson;
    }

    public JsonObject getImageJson() {
        return imageJson;
    }

    public void setImageJson(JsonObject imageJson) {
        this.imageJson = imageJson;
    }

    /**
     * JsonObject.toString renders JSON text, so this prints both payloads inline, and a null
     * payload appears as the word null.
     */
    @Override
    public String toString() {
        return "EditGroupCombinedModel{" +
                "renameJson=" + renameJson +
                ", imageJson=" + imageJson +
                '}';
    }
}
