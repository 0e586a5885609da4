/*
 * Abstract BlockScreen subclass that adds no members of its own.
 */
package app.survey2;

public abstract class EmptyBlockScreen extends BlockScreen {

}
