package app.model;

public class SimpleHolder {
    public String value;

    public SimpleHolder(String value) {
        this.value = value;
    }

    public SimpleHolder() { }
}
