/*
 * Runs the CoffeeScript and Jade builders on real files in two fresh temporary folders. write adds
 * sources under in, read fetches results from out, and cmdline builds the Debug marker entry,
 * anchored at in, that a successful run puts before its inputs.
 */
package plob
import java.nio.file._
import org.junit.Test
import org.junit.Assert._
import builders._

class CompilersTest {
  val in = Files.createTempDirectory("in")
  val out = Files.createTempDirectory("out")
  def write(name: String, text: String) = {
    Files.createDirectories(in.resolve(name).getParent)
    // Files.write returns the path it wrote, so the entry points at the new file.
    AnnotedPath(Change.Modified, Files.write(in.resolve(name), text.getBytes))
  }
  def read(name: String) = new String(Files.readAllBytes(out.resolve(name)))
  def cmdline(tool: String, args: String) =
    AnnotedPath(Change.Modified, in, Set(Marker(tool, s"cmdline :'$tool' $args", Level.Debug)))

  @Test def coffeeCompilesTheChangedFiles(): Unit = {
    // The folder and the Deleted entry are not regular files, so the expected command line names
    // only a.coffee and sub/b.coffee.
    val inputs = List(write("a.coffee", "f = (x) -> x * x"), write("sub/b.coffee", "b = 2"),
      AnnotedPath(Change.Modified, in.resolve("sub")), AnnotedPath(Change.Deleted, in.resolve("gone.coffee")))
    val result = Compiler_CoffeeScript(in, out)(inputs)
    // b.js is read from the top of out, not from sub, so output is expected to be flat.
    assertTrue(read("a.js").contains("return x * x") && read("b.js").contains("b = 2"))
    assertEquals(cmdline("coffee", s"'-o' '$out' 'a.coffee' 'sub/b.coffee'") :: inputs, result)
  }

  @Test def coffeeMarksAFailedCompileAndKeepsTheInputs(): Unit = {
    val inputs = List(write("bad.coffee", "x = ("))
    val result = Compiler_CoffeeScript(in, out)(inputs).toList
    assertEquals(Level.Error, result.head.markers.head.level)
    // A failed run still returns the inputs unchanged, after two leading entries.
    assertEquals(inputs, result.drop(2))
  }

  @Test def jadeRendersTheChangedFiles(): Unit = {
    val inputs = List(write("a.jade", "p hello"), write("sub/b.jade", "ul\n  li one"))
    val result = Compiler_Jade(in, out)(inputs)
    assertEquals("<p>hello</p><ul><li>one</li></ul>", read("a.html") + read("b.html"))
    assertEquals(cmdline("jade", s"'--out' '$out' 'a.jade' 'sub/b.jade'") :: inputs, result)
  }

  @Test(expected = classOf[RuntimeException])
  def jadeThrowsOnABrokenTemplate(): Unit = Compiler_Jade(in, out)(List(write("bad.jade", "p(")))
}
