/*
 * Gives the shared Sorter base a Person.NameComparator for ordering and reads its label from the
 * user_sort_name string through the Context that the base constructor receives.
 */
package pro.zensatro.zensatro.support.sorters.user;

import android.content.Context;

import java.util.Comparator;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.users.Person;
import pro.zensatro.zensatro.support.sorters.Sorter;

public class PersonNameSorter extends Sorter<Person> {

    public PersonNameSorter(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return context.getString(R.string.user_sort_name);
    }

    @Override
    protected Comparator<Person> getComparator() {
        return new Person.NameComparator();
    }
}
