package app.diagram;

public interface Markers {

    char ONE  = '1';
    char TWO  = '2';
    char THREE = '3';
    char FOUR = '\u0004';

    void setValue(Object value);

    boolean matchesValue(Object right);

    void setCode(char code);

    char getCode();

    Object getValue();

}
