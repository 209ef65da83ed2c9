package app.model;

/**
 * An income category: a row of the income_categories table.
 */
public class IncomeCategory extends Timestamps {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
