/*
 * Defines the contact and status getters shared by people shown in lists, with nested comparators
 * that sort any Person by company, job title, name or online status. Each comparator reads one
 * value from both sides and passes it, null included, to a new CustomTextComparator, so ordering
 * and null handling come from that class.
 */
package pro.zensatro.zensatro.models.content.users;

import java.util.Comparator;

import pro.zensatro.zensatro.support.sorters.CustomTextComparator;

public interface Person {

    String getName();

    String getEmail();

    String getAvatar();

    String getPhone();

    String getCompany();

    String getJobTitle();

    boolean isOnline();

    class CompanyComparator implements Comparator<Person> {
        @Override
        public int compare(Person f, Person s) {
            String firstCompany = f.getCompany();
            String secondCompany = s.getCompany();

            // A fresh CustomTextComparator is built on every comparison, so sorting n people
            // creates one per compare call.
            return new CustomTextComparator().compare(firstCompany, secondCompany);
        }
    }

    class JobTitleComparator implements Comparator<Person> {
        @Override
        public int compare(Person f, Person s) {
            String firstTitle = f.getJobTitle();
            String secondTitle = s.getJobTitle();

            return new CustomTextComparator().compare(firstTitle, secondTitle);
        }
    }

    class NameComparator implements Comparator<Person> {
        @Override
        public int compare(Person f, Person s) {
            String firstName = f.getName();
            String secondName = s.getName();

            return new CustomTextComparator().compare(firstName, secondName);
        }
    }

    /**
     * Online maps to "0" and offline to "1". Two people with the same status compare as equal, and
     * which group comes first depends on how the text comparator orders those two keys.
     */
    class OnlineComparator implements Comparator<Person> {
        @Override
        public int compare(Person f, Person s) {
            String firstKey = f.isOnline() ? "0" : "1";
            String secondKey = s.isOnline() ? "0" : "1";

            return new CustomTextComparator().compare(firstKey, secondKey);
        }
    }
}
