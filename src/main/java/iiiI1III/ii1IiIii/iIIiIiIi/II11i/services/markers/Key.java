package iiiI1III.ii1IiIii.iIIiIiIi.II11i.services.markers;

public interface Key {
}
