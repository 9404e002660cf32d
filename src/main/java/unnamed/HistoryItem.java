/*
 * Holds the data of one history row in public fields. HistoryDatabase fills it through the setters
 * as it reads a cursor. The getters expose the two texts and two language codes. There is no
 * validation, so every field keeps exactly what it was given, including null.
 */
package unnamed;

public final class HistoryItem {
    public int id;
    public String inputText;
    public String translateText;
    /**
     * Holds whatever number the caller stored in created_date; the class does not fix its unit.
     */
    public long createdDate;
    /**
     * Holds the row's history_type, 1 or 2 in the rows HistoryDatabase queries.
     */
    public int historyType;
    public String fromLanguage;
    public String toLanguage;

    public HistoryItem() {
    }

    public final void setCreatedDate(long j) {
        this.createdDate = j;
    }

    public final String getInputText() {
        return this.inputText;
    }

    public final String getToLanguage() {
        return this.toLanguage;
    }

    public final String getTranslateText() {
        return this.translateText;
    }

    public final void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setToLanguage(String toLanguage) {
        this.toLanguage = toLanguage;
    }

    public final void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    public final String getFromLanguage() {
        return this.fromLanguage;
    }

    public final void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public final void setFromLanguage(String fromLanguage) {
        this.fromLanguage = fromLanguage;
    }
}
