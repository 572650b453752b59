package picker;

/**
 * Plain mutable holder of five strings; every field starts null until its setter runs, and there
 * are no getters.
 */
public class StringHolder {
    String first, second, third, fourth, fifth;

    public void setFifth(String value)
    {fifth = value;}

    public void setFirst(String value)
    {first = value;}

    public void setSecond(String value)
    {second = value;}

    public void setThird(String value) {
        third = value;
    }

    public void setFourth(String value) {
        fourth = value;
    }
}
