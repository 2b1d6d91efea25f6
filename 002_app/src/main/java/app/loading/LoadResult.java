package app.loading;

/** The value a load returned. */
public record LoadResult<T>(T getValue) {
}
