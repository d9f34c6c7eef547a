/*
 * Gson adapter that reads a JSON array of integers such as [3, 7] into a RealmList holding
 * RealmInt(3) and RealmInt(7), in the same order.
 */
package pro.zensatro.zensatro.api.serializers;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

import pro.zensatro.zensatro.support.realm.RealmInt;

public class RealmIntTypeAdapter extends TypeAdapter<RealmList<RealmInt>> {

    @Override
    public RealmList<RealmInt> read(JsonReader in) throws IOException {
        RealmList<RealmInt> list = new RealmList<>();
        // The input must be an array. A JSON null in its place, or an element nextInt cannot read
        // as an int, makes the reader throw and fails the whole parse.
        in.beginArray();
        while (in.hasNext()) {
            int i = in.nextInt();
            list.add(new RealmInt(i));
        }
        in.endArray();
        return list;
    }

    @Override
    public void write(JsonWriter out, RealmList<RealmInt> value) throws IOException {
        // Writing is not supported
    }
}
