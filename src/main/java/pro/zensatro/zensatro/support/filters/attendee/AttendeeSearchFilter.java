/*
 * Text search over attendees that matches the lowercased value against the lowercase name, company
 * and job title columns.
 */
package pro.zensatro.zensatro.support.filters.attendee;

import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.support.filters.specific.SearchFilter;

public class AttendeeSearchFilter extends SearchFilter<Attendee> {

    public AttendeeSearchFilter() {
        super("nameLowerCase", "companyLowerCase", "jobTitleLowerCase");
    }

}
