// Stand-in for the SearchableSpinner library, which no registry serves: the app only declares
// fields of this type and never calls it, so the type alone is here.
package gr.escsoft.michaelprimez.searchablespinner;

public class SearchableSpinner {
}
