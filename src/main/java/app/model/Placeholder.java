package app.model;

public class Placeholder
{

    /**
     * The argument is ignored; instances carry no state at all.
     */
    public Placeholder(String value)
    {
    }
}
