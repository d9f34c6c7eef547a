/*
 * Text search over speakers that matches the lowercased value against the lowercase name, company
 * and job title columns.
 */
package pro.zensatro.zensatro.support.filters.speaker;

import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.support.filters.specific.SearchFilter;

public class SpeakerSearchFilter extends SearchFilter<Speaker> {

    public SpeakerSearchFilter() {
        super("nameLowerCase", "companyLowerCase", "jobTitleLowerCase");
    }

}
