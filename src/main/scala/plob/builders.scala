package plob
import java.nio.file._

package object builders {
  type Builder = Traversable[AnnotedPath] => Traversable[AnnotedPath]

  object Change extends Enumeration { val Modified, Deleted = Value }
  object Level extends Enumeration { val Debug, Error = Value }

  case class Marker(tool: String, msg: String, level: Level.Value)
  case class AnnotedPath(change: Change.Value, path: Path, markers: Set[Marker] = Set.empty)

  // The existing regular files among apaths, relative to dir: the files to compile.
  def toRelativeFilePaths(apaths: Traversable[AnnotedPath], dir: Path): Traversable[String] =
    apaths.map(_.path).filter(Files.isRegularFile(_)).map(dir.relativize(_).toString)
}
