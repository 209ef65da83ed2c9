package app.model;

public class QuantityRecord extends Timestamps {

    /**
     * Quantity is stored as text, not a number. Callers must parse it themselves and handle null
     * or non-numeric values.
     */
    private String quantity;
    private String unit;
    private String label;
    private String source;

    public QuantityRecord() {}

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }

    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

}
