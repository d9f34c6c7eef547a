/*
 * Gson target turning the reply's "references" array into a list of Reference objects; the list is
 * null when the key is missing.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pro.zensatro.zensatro.models.content.reference.Reference;

public class ReferencesResponse {
    @SerializedName("references")
    private List<Reference> references;

    public List<Reference> getReferences() {
        return references;
    }
}
