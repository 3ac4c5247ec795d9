package app.model;

/**
 * Simple wrapper for String.
 */
public class StringWrapper
{
    /**
     * Public and mutable; the constructor stores whatever it gets, null included.
     */
    public String text;

    public StringWrapper(String text)
    {
        this.text = text;
    }
}
