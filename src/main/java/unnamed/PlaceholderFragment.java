package unnamed;

/**
 * Empty FragmentBase subclass that adds no behaviour of its own.
 */
class PlaceholderFragment extends FragmentBase {
}
