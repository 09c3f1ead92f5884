// Stand-in for motionviews' TextLayer (team.uptech.motionviews): the text of a text entity and its font.
package team.uptech.motionviews.viewmodel;

public class TextLayer {
    private String text = "";
    private Font font = new Font();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }
}
