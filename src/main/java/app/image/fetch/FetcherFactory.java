package app.image.fetch;

/** A fetcher factory registered for a data type with the image-loader builder. */
public interface FetcherFactory {
}
