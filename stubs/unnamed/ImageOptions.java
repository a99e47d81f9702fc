// Stand-in for Picasso internals (Action and its collaborators are package-private in Picasso): the request; no members are called.
package unnamed;

public class ImageOptions {
}
