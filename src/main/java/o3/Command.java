package o3;

import java.util.HashMap;
import java.util.Map;

/** A script command with its numeric id; each command made is listed in BY_ID under its id. */
public class Command {

    public static final Map<Integer, Command> BY_ID = new HashMap<>();

    public final int id;

    public Command(int id) {
        this.id = id;
        // A later command with the same id replaces this one in BY_ID.
        BY_ID.put(id, this);
    }
}
