/*
 * Parses a JSON object string into a RolloutAssignment by reading five required fields and capping
 * the parameter value at 256 characters. A static initializer also builds a shared converter. It
 * registers AssignmentEncoder.INSTANCE for both this class and RolloutAssignment.
 */
package rollout;

import app.encoding.ConverterBuilder;
import app.wrapper.TaggedHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deserializes rollout assignment metadata from its JSON string representation.
 */
public abstract class RolloutParser {
    public static final TaggedHolder converter;

    static {
        ConverterBuilder builder = new ConverterBuilder();
        Class<RolloutParser> parserClass = RolloutParser.class;
        AssignmentEncoder encoder = AssignmentEncoder.INSTANCE;
        builder.register(parserClass, encoder);
        builder.register(RolloutAssignment.class, encoder);
        // The builder is wrapped in a TaggedHolder and published as the converter constant, so
        // every registration has to happen before this line.
        converter = new TaggedHolder(10, builder);
    }

    public static RolloutAssignment parse(final String rawData) throws JSONException {
        final JSONObject jsonObject = new JSONObject(rawData);

        // Each getString or getLong call throws JSONException when its key is missing or its value
        // can't be converted, so any absent field stops parsing.
        final String rolloutId = jsonObject.getString("rolloutId");
        final String paramKey = jsonObject.getString("parameterKey");
        final String rawParamValue = jsonObject.getString("parameterValue");
        final String variantId = jsonObject.getString("variantId");
        final long templateVersion = jsonObject.getLong("templateVersion");

        // Parameter values longer than 256 characters are truncated.
        final String paramValue = rawParamValue.length() > 256
                ? rawParamValue.substring(0, 256)
                : rawParamValue;

        // For example, a 300-character parameterValue reaches the assignment as its first 256
        // characters, while the other fields pass through unchanged.
        return new RolloutAssignment(
                rolloutId,
                paramKey,
                paramValue,
                variantId,
                templateVersion
        );
    }
}
