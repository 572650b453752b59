package app.util;

/** An item that ActionListener and SelectionListener report on. */
public class Item {
}
