package app.crm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.project.Project;

/**
 * The type lists of the matrix and chart settings: stored type names and stereotype filters read
 * back as type specs and written again; a type group stands for its member types, and a member
 * named on its own stays a plain type.
 */
class ModelScopeHelperTest {

    @Test
    void typeListsRoundTripAndTypeGroupsExpand() {
        TypeSpec[] specs = ModelScopeHelper.zipToTypes(new String[] { "UseCase", "Actor" },
                new String[] { "coreANDdeLImItERbeta", null });
        assertTrue(specs[0].getStereotypeFilter().isMatchAll());
        assertArrayEquals(new String[] { "core", "beta" }, specs[0].getStereotypeFilter().getNames());
        assertArrayEquals(new String[] { "UseCase", "Actor" }, ModelScopeHelper.toNames(specs));
        assertArrayEquals(new String[] { "coreANDdeLImItERbeta", null }, ModelScopeHelper.toStereotypeNames(specs));

        ModelScopeHelper helper = new ModelScopeHelper(new Project());
        assertEquals(List.of("Requirement", "UseCase", "Actor", "BusinessRule", "BPTask"),
                List.of(helper.expandTypeNames("Requirement Elements", "UseCase", "BPTask")));
        List<String> chosenGroup = Arrays.stream(helper.expandTypes(new TypeSpec[] {
                new TypeSpec("Requirement Elements", false), new TypeSpec("BPTask", false) })).map(t -> t.typeName).toList();
        assertTrue(chosenGroup.contains("Requirement Elements") && chosenGroup.contains("BPTask"), chosenGroup.toString());
        assertTrue(!chosenGroup.contains("UseCase"), chosenGroup.toString());
        assertEquals(List.of("UseCase"),
                Arrays.stream(helper.expandTypes(new TypeSpec[] { new TypeSpec("UseCase", false) })).map(t -> t.typeName).toList());
    }
}
