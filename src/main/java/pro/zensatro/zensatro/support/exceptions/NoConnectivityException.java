/*
 * An IOException subtype that adds no members, so handlers can catch it on its own.
 */
package pro.zensatro.zensatro.support.exceptions;

import java.io.IOException;

public class NoConnectivityException extends IOException {
}
