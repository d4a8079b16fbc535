/*
 * Holds three independent string values, each read and replaced through its own getter and setter
 * with no checks, so null or empty values are stored and returned unchanged.
 */
package app.values;

public class ValueHolder {
    /**
     * Each of these fields stays null until its setter is called.
     */
    private String first;
    private String second;
    private String third;
    public static int counter =0;

    public static void main(String[] args) {
        ValueHolder valueHolder = new ValueHolder();
    }


    public String getFirst() {
        return first;
    }
    public void setFirst(String value) {
        this.first = value;
    }

    public String getSecond() {
        return second;
    }
    public void setSecond(String value) {
        this.second = value;
    }

    public String getThird() {
        return third;
    }
    public void setThird(String value) {
        this.third = value;
    }

}
