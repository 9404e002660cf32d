package unnamed;

/**
 * One promoted app on the exit page.
 */
public final class ExitApp {
    public String name;
    public String size;
    public String rating;
    public String downloads;
    public String iconUrl;
    public String packageName;
}
