package jalriren;

import go.Seq;

/**
 * The package class of the gomobile binding: touching it starts the Go runtime.
 */
public abstract class Jalriren {
    static {
        Seq.touch();
    }

    private Jalriren() {
    }

    /**
     * Empty on purpose: calling it only makes the class, and so its static block, load.
     */
    public static void touch() {
    }
}
