/*
 * Holds a tip's date, title and message without checks; id, uid and sync status come from
 * Timestamps.
 */
package app.model;

public class TipModel extends Timestamps {

    /**
     * Unparsed text; each field is null until its setter runs.
     */
    private String date;
    private String title;
    private String message;

    public TipModel() {}

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
