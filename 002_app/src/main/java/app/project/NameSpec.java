/*
 * Mutable value holding two characters and two optional strings, a key and an alias. equals
 * compares all four fields and treats a null string as equal only to null. hashCode combines the
 * same four fields, so a changed instance no longer matches its hash-table slot.
 */
package app.project;

public class NameSpec {

    private char firstChar, secondChar;
    private String key, alias;

    public NameSpec(){

    }

    public NameSpec(char firstChar, char secondChar, String key, String alias){
        this.firstChar = firstChar;
        this.secondChar = secondChar;
        this.key = key;
        this.alias = alias;
    }

    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    public char getSecondChar() {
        return secondChar;
    }

    public void setSecondChar(char secondChar) {
        this.secondChar = secondChar;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public boolean equals(Object obj){

        if (obj == this){
            return true;

        } else if (obj instanceof NameSpec){
            NameSpec ns = (NameSpec)obj;
            if (ns.getSecondChar() != getSecondChar()){
                return false;
            }
            if (ns.getFirstChar() != getFirstChar()){
                return false;
            }
            // The key may be null on either side, and two null keys count as equal.
            if (ns.getKey() == null ? getKey() != null : !ns.getKey().equals(getKey())){
                return false;
            }

            if (ns.getAlias() == null){
                return getAlias() == null;
            } else {
                return ns.getAlias().equals(getAlias());
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode(){
        // For example, firstChar 'a' (97) and secondChar 'b' (98) give 31*97+98 = 3105 before the
        // key and alias are mixed in.
        int result = 31 * firstChar + secondChar;
        result = 31 * result + (key == null ? 0 : key.hashCode());
        return 31 * result + (alias == null ? 0 : alias.hashCode());
    }
}
