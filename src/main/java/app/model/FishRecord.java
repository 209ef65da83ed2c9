package app.model;

/**
 * Plain holder with no validation or trimming. Every String field is null until its setter runs,
 * and the timestamp is 0 until set.
 */
public class FishRecord extends Timestamps {

    private String name;
    private String code;
    private String description;
    private String notes;
    /**
     * The date is kept as unparsed text. The timestamp is a separate value, and nothing keeps the
     * two in step.
     */
    private String date;
    private String category;
    private String type;
    private String reference;
    private long timestamp;

    public FishRecord() {}

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public void setReference(String reference) { this.reference = reference; }
    public String getReference() { return reference; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public long getTimestamp() { return timestamp; }

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }

}
