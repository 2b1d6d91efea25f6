package app.info;

/** One entry of an info group: a text, a piece of HTML or an image. */
public interface InfoItem {
}
