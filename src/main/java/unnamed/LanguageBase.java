package unnamed;

/**
 * A keyboard language, known by its name.
 */
public class LanguageBase {
    public final String name;

    public LanguageBase(String name) {
        this.name = name;
    }
}
