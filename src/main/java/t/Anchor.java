package t;

import s.Variable;

/** One side of a widget, with its margin and the variable that places it. */
public class Anchor {

    public int margin;
    /**
     * Stays null until constraint resolution makes one; an axis left unresolved keeps it null.
     */
    public Variable variable;
}
