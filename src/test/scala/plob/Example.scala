package plob
import java.nio.file._
import scala.collection.JavaConverters._
import builders._

// A caller: mirrors inputDir into outputDir, compiles the changed .coffee and .jade files, prints the results.
// Arguments: inputDir outputDir [changed paths, relative to inputDir; by default all under inputDir].
object Example extends App {
  val inputDir = Paths.get(args(0)).toAbsolutePath
  val outputDir = Paths.get(args(1)).toAbsolutePath
  val paths =
    if (args.length > 2) args.drop(2).toList.map(inputDir.resolve(_))
    else Files.walk(inputDir).iterator.asScala.toList.tail // inputDir itself comes first
  val changes = paths.map(path => AnnotedPath(if (Files.exists(path)) Change.Modified else Change.Deleted, path))
  def endingIn(extension: String) = changes.filter(_.path.toString.endsWith(extension))
  val results = Misc_Sync(inputDir, outputDir)(changes) ++
    Compiler_CoffeeScript(inputDir, outputDir)(endingIn(".coffee")) ++
    Compiler_Jade(inputDir, outputDir)(endingIn(".jade"))
  results.foreach(println)
}
