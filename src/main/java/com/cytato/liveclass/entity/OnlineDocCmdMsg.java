/*
 * Parses a docSendMessage command down to its content, where msg names the message and body stays
 * an unparsed JSON tree. Body carries a Gson @JsonAdapter, so Gson hands the raw element to
 * Adapter.deserialize, which wraps it unchanged. On serialization the same element is written
 * back. toJsonString turns the tree into text for passing on.
 */
package com.cytato.liveclass.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * "onlineDoc" command passing a message between the copies of a document:
 * {"api":"onlineDoc","command":{"cmd":"docSendMessage","docID":..,"content":{"msg":..,"body":{..}}}}.
 * The body is kept as the JSON it came as.
 */
public class OnlineDocCmdMsg {
    private String api;
    private Command command;

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private String cmd;
        private String docID;
        private Content content;

        public Content getContent() {
            return content;
        }

        public static class Content {
            private String msg;
            private Body body;

            public String getMsg() {
                return msg;
            }

            public Body getBody() {
                return body;
            }

            @JsonAdapter(Body.Adapter.class)
            public static class Body {
                /**
                 * The tree exactly as received. No fields are mapped, so a body of any shape is
                 * accepted.
                 */
                private final JsonElement json;

                Body(JsonElement json) {
                    this.json = json;
                }

                /**
                 * Gives compact JSON text, so a body written as { "score": 80 } comes back as
                 * {"score":80}.
                 */
                public String toJsonString() {
                    return json.toString();
                }

                static class Adapter implements JsonDeserializer<Body>, JsonSerializer<Body> {
                    @Override
                    public Body deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                        return new Body(json);
                    }

                    @Override
                    public JsonElement serialize(Body body, Type type, JsonSerializationContext context) {
                        // Returns the stored element itself, so a body that is read and written
                        // again keeps its form.
                        return body.json;
                    }
                }
            }
        }
    }
}
