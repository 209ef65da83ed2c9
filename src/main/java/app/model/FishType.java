package app.model;

/**
 * A fish type: a row of the fish_types table.
 */
public class FishType extends Timestamps {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
