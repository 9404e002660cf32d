/*
 * Stand-in for the crash-reporting SDK's answers kit (not rebuilt): nothing runs.
 */
package unnamed;

public final class AnswersKit extends KitBase {

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String getIdentifier() {
        return "answers";
    }

    @Override
    public Object getExtra() {
        return null;
    }
}
