package app.image.map;

/** A data mapper registered for a data type with the image-loader builder. */
public interface DataMapper {
}
