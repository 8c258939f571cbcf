/*
 * Writes a user identity into a record as one field: the identifier string goes under the key
 * "identifier", through the RecordWriter passed as the second argument.
 */
package app.identifier;

import java.io.IOException;

import encoders.FieldKey;
import encoders.RecordEncoder;
import encoders.RecordWriter;

public final class IdentifierEncoder implements RecordEncoder {

    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
    public static final FieldKey identifierKey = FieldKey.named("identifier");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        UserIdentity value = (UserIdentity) obj;
        RecordWriter encoder = (RecordWriter) obj2;
        // Throws ClassCastException unless the identity is a UserIdentityValue.
        UserIdentityValue identifierClientData = (UserIdentityValue) value;
        String identifier = identifierClientData.identifier;

        encoder.add(identifierKey, identifier);
    }
}
