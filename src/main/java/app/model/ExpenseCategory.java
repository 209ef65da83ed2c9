package app.model;

/**
 * An expense category: a row of the expense_categories table.
 */
public class ExpenseCategory extends Timestamps {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
