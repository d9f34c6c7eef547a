/*
 * Exposes one Boolean stream that reports whether a custom section is set.
 */
package pro.zensatro.zensatro.repository.interfaces;

import rx.Observable;

public interface CustomSectionRepository {

    Observable<Boolean> isCustomSectionSet();
}
