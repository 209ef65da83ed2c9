package app.model;

/**
 * Plain holder with no validation or trimming. Every String field is null until its setter runs,
 * and the next fire time is 0 until set.
 */
public class ReminderModel extends Timestamps {

    /**
     * The date is kept as unparsed text. The next fire time is a separate value, and nothing keeps
     * the two in step.
     */
    private String date;
    private String title;
    private String message;
    private String time;
    private String repeat;
    private String repeatNo;
    private String repeatType;
    private String active;
    private long nextFireTime;

    public ReminderModel() {}

    public void setNextFireTime(long nextFireTime) { this.nextFireTime = nextFireTime; }

    public void setActive(String active) { this.active = active; }
    public String getActive() { return active; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public String getRepeat() { return repeat; }
    public void setRepeat(String repeat) { this.repeat = repeat; }

    public long getNextFireTime() { return nextFireTime; }

    public String getRepeatNo() { return repeatNo; }
    public void setRepeatNo(String repeatNo) { this.repeatNo = repeatNo; }

    public String getRepeatType() { return repeatType; }
    public void setRepeatType(String repeatType) { this.repeatType = repeatType; }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

}
