/*
 * Checks that Misc_Sync copies a nested file, creates a folder and removes a file deleted from the
 * input, all under out. It returns one entry per input, re-rooted under out, followed by the
 * inputs unchanged.
 */
package plob
import java.nio.file._
import org.junit.Test
import org.junit.Assert._
import builders._

class MiscTest {
  @Test def syncMirrorsFilesFoldersAndDeletions(): Unit = {
    val in = Files.createTempDirectory("in")
    val out = Files.createTempDirectory("out")
    val file = Files.write(Files.createDirectories(in.resolve("sub")).resolve("a.txt"), "hello".getBytes)
    val dir = Files.createDirectories(in.resolve("dir"))
    // gone.txt exists only in out, so the Deleted entry tests the removal of a stale copy.
    Files.write(out.resolve("gone.txt"), "old".getBytes)
    val inputs = List(AnnotedPath(Change.Modified, file), AnnotedPath(Change.Modified, dir),
      AnnotedPath(Change.Deleted, in.resolve("gone.txt")))
    val result = Misc_Sync(in, out)(inputs).toList
    assertEquals("hello", new String(Files.readAllBytes(out.resolve("sub/a.txt"))))
    assertTrue(Files.isDirectory(out.resolve("dir")))
    assertFalse(Files.exists(out.resolve("gone.txt")))
    assertEquals(List(AnnotedPath(Change.Modified, out.resolve("sub/a.txt")), AnnotedPath(Change.Modified, out.resolve("dir")),
      AnnotedPath(Change.Deleted, out.resolve("gone.txt"))) ++ inputs, result)
  }
}
