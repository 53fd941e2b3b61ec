/*
 * Turns an outgoing Retrofit request object into a JSON request body. The Gson type adapter writes
 * through a UTF-8 writer into an in-memory buffer, and the buffer's bytes become a body labelled
 * application/json.
 */
package com.calnerio.ekaikai.e;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    JsonWriter jsonWriter =
            gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), UTF_8));
    adapter.write(jsonWriter, value);
    // Closing flushes the characters held by the writer into the buffer; reading the buffer before
    // this would give a truncated or empty body.
    jsonWriter.close();
    return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
  }
}
