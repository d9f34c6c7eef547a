/*
 * Declares a class with no fields or methods, so it carries no data or behaviour.
 */
package pro.zensatro.zensatro.models.content.relations;

public class EventAttendee {

}
