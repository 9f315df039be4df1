/*
 * Runs the engine end to end on the shipped human task file, checks the model written to the
 * temporary models folder, and checks that an unknown concept is refused with its name in the
 * message.
 */
package fr.belmerix.gind.io.interpretation.engine;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class InterpretationEngineTest {

    @Test
    void mainHandsTheShippedTaskToItsInterpretor(@TempDir Path dir) throws Exception {
        Path context = dir.resolve("context.properties");
        // The storage path is made absolute against the working directory, while models points
        // into the temporary folder, where the task's model ends up as collab/ks.xml.
        Files.writeString(context, "storage=" + Path.of("stubs/storage").toAbsolutePath()
                + "\nmodels=" + dir.resolve("models"));
        InterpretationEngine.main(new String[]{context.toString(), "HumanTask", "addNode", "stubs/humantask.xml", "collab", "ks"});

        String model = Files.readString(dir.resolve("models/collab/ks.xml"));
        assertTrue(model.contains("<id>task1</id>"));
        // Splitting on the tag gives one more piece than there are occurrences, so this asserts
        // exactly three latitude elements.
        assertEquals(3, model.split("<latitude>").length - 1);

        Exception unknown = assertThrows(IllegalArgumentException.class, () -> InterpretationEngine.main(
                new String[]{context.toString(), "Meeting", "addNode", "stubs/humantask.xml", "collab", "ks"}));
        assertTrue(unknown.getMessage().contains("Meeting"));
    }
}
