package app.di;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A utility class for doing component dependency graph validation.
 */
public class DependencyGraphValidator {

  /**
   * Perform graph validation for a list of components.
   *
   * @throws IllegalArgumentException if two components provide the same value.
   * @throws MissingDependencyException if the components cannot all be ordered by their dependencies.
   */
  public static void validate(List<ComponentDescriptor<?>> components) {
    // Maps each provided key to the nodes that provide it. One node per component is shared across
    // all the keys that component provides.
    Map<BindingKey, Set<GraphNode>> edges = new HashMap<>(components.size());
    for (ComponentDescriptor<?> component : components) {
      GraphNode node = new GraphNode(component);

      for (Class<?> provision : component.provisions) {
        // Only interface components make single-valued keys, so only they are rejected for a
        // duplicate provider.
        boolean allowsMultiple = !component.isInterface();
        BindingKey key = new BindingKey(provision, allowsMultiple);

        if (!edges.containsKey(key)) {
          edges.put(key, new HashSet<>());
        }

        Set<GraphNode> provisionSet = edges.get(key);
        // Validate that two components do not provide the same single-valued key.
        if (!provisionSet.isEmpty() && !allowsMultiple) {
          throw new IllegalArgumentException(String.format("Multiple components provide %s.", provision));
        }

        provisionSet.add(node);
      }
    }
    // Now that the graph is built, connect the dependencies.
    for (Set<GraphNode> nodes : edges.values()) {
      for (GraphNode node : nodes) {
        // Edges run from dependent to dependency, and a node listed under several keys is visited
        // once per key. Adding to a set again has no effect.
        for (Dependency dependency : node.component.dependencies) {
          // Only dependencies of kind 0 become edges.
          if (dependency.injectionKind == 0) {
            Set<GraphNode> dependencies = edges.get(new BindingKey(
                dependency.type,
                dependency.isMultiBinding()));

            // Dependencies that no component provides are skipped.
            if (dependencies == null) {
              // An unprovided dependency is not reported here and adds no edge.
              continue;
            }

            for (GraphNode dependencyNode : dependencies) {
              node.dependencies.add(dependencyNode);
              dependencyNode.dependents.add(node);
            }
          }
        }
      }
    }
    // Set up Kahn's algorithm for determining a topological ordering of the graph.
    int ordered = 0;
    // Gather all the nodes that we need for the graph.
    Set<GraphNode> nodes = new HashSet<>();
    for (Set<GraphNode> edge : edges.values()) {
      nodes.addAll(edge);
    }
    Set<GraphNode> topSet = new HashSet<>();
    // Find all the nodes with no incoming edges, represented by empty dependents.
    for (GraphNode node : nodes) {
      if (node.hasNoDependents()) {
        topSet.add(node);
      }
    }
    // Run iteratively, consuming the set of nodes with no incoming edges (no dependents) and
    // by removing them from the next iteration's set.
    while (!topSet.isEmpty()) {
      // Remove an arbitrary element from the set of topmost nodes.
      GraphNode n = topSet.iterator().next();
      topSet.remove(n);

      ordered++;

      // For each node that this node is a dependent of, remove this node from its dependents list.
      // This imitates removing it from the graph (not physically, but effectively).
      // Any nodes that now have no dependents (potentially multiple nodes can become
      // "top nodes" in this iteration) are added to the top set for the next one.
      for (GraphNode dependency : n.dependencies) {
        // Removing n from each dependency's dependents stands in for deleting n's outgoing edges.
        dependency.dependents.remove(n);
        if (dependency.hasNoDependents()) {
          topSet.add(dependency);
        }
      }
    }
    // If all nodes have been ordered, we pass validation, otherwise, we don't.
    if (ordered != components.size()) {
      List<ComponentDescriptor<?>> failedNodes = new ArrayList<>();

      // Nodes still having both dependents and dependencies could not be ordered.
      for (GraphNode node : nodes) {
        // Only nodes on or between cycles keep both dependents and dependencies, so these are the
        // ones reported.
        if (!node.hasNoDependents() && !node.dependencies.isEmpty()) {
          failedNodes.add(node.component);
        }
      }

      throw new MissingDependencyException(failedNodes);
    }
  }

  public static class GraphNode {
    public final ComponentDescriptor<?> component;

    public final Set<GraphNode> dependencies = new HashSet<>();

    public final Set<GraphNode> dependents = new HashSet<>();

    public GraphNode(ComponentDescriptor<?> component) {
      this.component = component;
    }

    public boolean hasNoDependents() {
      return dependents.isEmpty();
    }
  }

  public static class BindingKey {
    public final Class<?> type;
    public final boolean allowsMultiple;

    public BindingKey(Class type, boolean allowsMultiple) {
      this.type = type;
      this.allowsMultiple = allowsMultiple;
    }

    @Override
    public boolean equals(Object o) {
      if (!(o instanceof BindingKey)) {
        return false;
      }
      BindingKey other = (BindingKey) o;
      // The same class as a single and as a multi binding gives two distinct keys.
      return other.type.equals(this.type) && other.allowsMultiple == this.allowsMultiple;
    }

    @Override
    public int hashCode() {
      // Consistent with equals: ((1000003 ^ type hash) * 1000003) ^ 1231 for multi keys, or 1237
      // for single keys (Boolean hash values).
      int result = 1000003;
      result ^= type.hashCode();
      result *= 1000003;
      result ^= Boolean.valueOf(allowsMultiple).hashCode();
      return result;
    }
  }
}
