package pro.zensatro.zensatro.models.responses;

import java.util.List;

import pro.zensatro.zensatro.models.content.Partner;

/**
 * Gson body carrying the "partners" array, groups followed by their members.
 */
public class PartnersResponse {
    private List<Partner> partners;

    public List<Partner> getPartners() {
        return partners;
    }
}
